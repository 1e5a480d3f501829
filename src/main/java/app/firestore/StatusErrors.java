package app.firestore;

import com.google.firebase.firestore.FirebaseFirestoreException;

import io.grpc.Status;

/**
 * Turns a failed gRPC status into the Firestore exception callers see: the status description (or its code's name when
 * there is none) as the message, the matching Firestore code (UNKNOWN when Firestore has no such code) and the status's
 * cause.
 */
public final class StatusErrors
{
    private StatusErrors() {
    }
    
    public static FirebaseFirestoreException toException(final Status status) {
        FirebaseFirestoreException.Code code;
        try {
            code = FirebaseFirestoreException.Code.valueOf(status.getCode().name());
        }
        catch (final IllegalArgumentException unknown) {
            code = FirebaseFirestoreException.Code.UNKNOWN;
        }
        final String message = status.getDescription() != null ? status.getDescription() : status.getCode().toString();
        return new FirebaseFirestoreException(message, code, status.getCause());
    }
}
