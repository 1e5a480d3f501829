package com.dorrino.b2b.model;

/**
 * Told whether the signed-in user's record could be loaded (or created) after sign-in.
 */
public interface LoginInterface {
    void firebaseSuccess();

    void firebaseFailure();
}
