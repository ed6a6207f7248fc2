package app.core;

/**
 * Reports a RESULT through onResult, or an error object through onFailure.
 */
public interface ResultCallback<RESULT> {
    void onResult(RESULT result);

    void onFailure(v5.c_2 error);
}
