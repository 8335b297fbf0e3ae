// Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf is not served
// here): instrument hands the connection back unmeasured.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {

    @JvmStatic
    fun instrument(wrapped: Any): Any = wrapped
}
