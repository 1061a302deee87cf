// Stand-in for the in-app billing library: a billing call that could not be made.
package com.learn.language.billing;

public class BillingException extends Exception {
    public BillingException(String message) {
        super(message);
    }
}
