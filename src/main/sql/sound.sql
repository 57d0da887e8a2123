-- The quiz's question and score database. The build turns this script into the asset sound.mp3
-- with sqlite3; SoundDatabaseHelper copies that file byte for byte and opens it as SQLite.
-- The questions are placeholders, numbered by id: sums whose right answer the query itself
-- computes, stored as plain text (Decryptor is a stand-in that gives text back unchanged).
-- Ids run contiguously by difficulty: 1..3700 are difficulty 1, 3701..7400 difficulty 2,
-- 7401..11100 difficulty 3, so a tourney level L finds its ids 37*(L-1)+1 .. 37*L for every L
-- up to 300.
CREATE TABLE results (
  id INTEGER PRIMARY KEY,
  player TEXT,
  score TEXT
);
CREATE TABLE questions (
  id INTEGER PRIMARY KEY,
  question TEXT,
  answer TEXT,    -- column 2: the right answer
  wrong1 TEXT,    -- column 3: the wrong answer of the two-choice screens
  wrong2 TEXT,    -- columns 4 and 5: the further wrong answers of PlayPoint
  wrong3 TEXT,
  difficult INTEGER,
  spare1 TEXT,    -- columns 7 and 8 are not read by the app
  spare2 TEXT,
  options TEXT    -- column 9: how many options PlayPoint shows, "2" or "4"
);
WITH RECURSIVE n(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM n WHERE id < 11100),
q(id, a, b, d) AS (SELECT id, (id % 97 + 1) * ((id - 1) / 3700 + 1), id % 89 + 2, (id - 1) / 3700 + 1 FROM n)
INSERT INTO questions
SELECT id, 'Domanda ' || id || ': quanto fa ' || a || ' + ' || b || '?', a + b, a + b + 1, a + b - 1, a + b + 10, d, NULL, NULL,
       CASE WHEN id % 2 = 0 THEN '2' ELSE '4' END
FROM q;
