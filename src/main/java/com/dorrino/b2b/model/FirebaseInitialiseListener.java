/*
 * Callback interface with one method that receives a boolean flag.
 */
package com.dorrino.b2b.model;

public interface FirebaseInitialiseListener {
    void initiliseComplete(boolean isInit);
}
