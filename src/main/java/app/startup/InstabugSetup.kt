package app.startup

import android.app.Application
import android.content.Context
import co.gallerel.tangerine.R
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent

/**
 * Task for instantiating and setting up the Instabug instance as this is a third-party dependency
 * that has to be instantiated with the API key.
 */
class InstabugSetup : SdkInitializer {

    override fun initialize(context: Context) {
        // The cast throws ClassCastException unless the Application itself is passed; an Activity
        // or a base context fails here.
        Instabug.Builder(context as Application, context.getString(R.string.instabug_key))
            .setInvocationEvents(InstabugInvocationEvent.SHAKE, InstabugInvocationEvent.SCREENSHOT)
            .build()
    }
}
