package app.startup

import android.content.Context
import android.text.TextUtils
import co.gallerel.tangerine.R
import n.d.a.e
import n.d.b.`a$a`
import n.d.b.`a$b`
import n.d.b.`a$c`
import n.d.b.`a$e`
import n.d.b.`a$f`
import n.d.b.a
import n.d.b.c0
import n.d.b.e1
import n.d.b.h2
import n.d.b.i4
import n.d.b.l0
import n.d.b.o6

/**
 * Task for initializing the Flurry SDK with the API key.
 */
class FlurrySetup : SdkInitializer {

    override fun initialize(context: Context) {
        val list = ArrayList<Any>()
        val defaultMode = e.a
        val apiKey = context.getString(R.string.flurry_key)
        // An empty key fails fast with IllegalArgumentException before any shared state is
        // written.
        if (TextUtils.isEmpty(apiKey)) {
            throw IllegalArgumentException("API key not specified")
        }
        c0.a = context.applicationContext
        l0.a().b = apiKey
        val agent: a = a.m()
        // A set flag means an earlier call already finished, so initialization runs once per
        // process.
        if (a.i.get()) {
            e1.b(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized")
            return
        }
        e1.b(2, "FlurryAgentImpl", "Initializing Flurry SDK")
        if (a.i.get()) {
            e1.b(2, "FlurryAgentImpl", "Invalid call to register. Flurry is already initialized")
        }
        h2.a()
        agent.g(`a$b`(agent, context, list))
        // Lazily created shared settings instance
        val settings = synchronized(i4::class.java) {
            if (i4.p == null) {
                i4.p = i4()
            }
            i4.p
        }
        // Hands the shared settings over to the registered parameters
        val registry: o6? = o6.a()
        if (registry != null) {
            registry.a.l(settings.g)
            registry.b.l(settings.h)
            registry.c.l(settings.e)
            registry.d.l(settings.f)
            registry.e.l(settings.k)
            registry.f.l(settings.c)
            registry.g.l(settings.d)
            registry.h.l(settings.j)
            registry.i.l(settings.a)
            registry.j.l(settings.i)
            registry.k.l(settings.b)
            registry.l.l(settings.l)
            registry.n.l(settings.m)
            registry.o.l(settings.n)
            registry.p.l(settings.o)
        }
        val keys = l0.a()
        // When keys.a is empty, it falls back to the API key stored in keys.b above.
        if (TextUtils.isEmpty(keys.a)) {
            keys.a = keys.b
        }
        o6.a().f.k = true
        e1.a = true
        e1.b = 5
        agent.g(`a$a`(agent, 10000L, null))
        agent.g(`a$f`(agent, true, false))
        agent.g(`a$c`(agent, defaultMode, context))
        agent.g(`a$e`(agent, false))
        // Set last, so if any earlier step throws, the flag stays clear and a later call runs
        // again.
        a.i.set(true)
    }
}
