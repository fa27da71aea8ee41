package app.splash

/** Marks a listener of the splash's premium sync; it holds the splash activity. */
interface SplashListener
