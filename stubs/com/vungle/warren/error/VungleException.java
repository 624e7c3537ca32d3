// Stand-in (stubs/) for the Vungle SDK's VungleException: the error its callbacks report.
package com.vungle.warren.error;

public class VungleException extends Exception {

    public VungleException(String message) {
        super(message);
    }
}
