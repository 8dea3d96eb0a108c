/*
 * Stand-in for the app's native library libKeyUtils, which is not in the sources. KeyHolder loads
 * it in its static block but declares no native method, so the library holds nothing.
 */
