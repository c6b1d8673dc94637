/*
 * Stand-in for ConnectionBuddy's NetworkRequestCheckListener (a library no registry here
 * serves): the answer to ConnectionBuddy.hasNetworkConnection.
 */
package com.zplesac.connectionbuddy.interfaces;

public interface NetworkRequestCheckListener {

    void onResponseObtained();

    void onNoResponse();
}
