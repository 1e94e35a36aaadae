package app.di

/** The third argument of [AppContextProvider], which it does not keep. */
class ContextArgs
