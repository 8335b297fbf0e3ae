// Stand-in for the com.obsalio analytics SDK, which no registry serves: the base class of the
// app's Obsalio events. Only what the app calls.
package com.obsalio

/**
 * An event the app hands to Obsalio.sendEvent; eventCode tells the event types apart.
 */
abstract class ObsalioEvent {

    abstract fun eventCode(): String
}
