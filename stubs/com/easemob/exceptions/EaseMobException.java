// Stand-in for the Easemob chat SDK 2.x: EaseMobException, the checked error of contact, black list and attribute calls.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
