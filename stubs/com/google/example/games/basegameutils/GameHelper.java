package com.google.example.games.basegameutils;

/**
 * Stand-in for the game helper of Google's BaseGameUtils sample code (see BaseGameActivity). The
 * stand-in has no sign-in screen to start on its own, so the limit of automatic attempts is
 * already zero whatever a screen sets.
 */
public class GameHelper {

    public void setMaxAutoSignInAttempts(int max) {
    }
}
