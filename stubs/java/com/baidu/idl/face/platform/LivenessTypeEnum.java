// Stand-in for the liveness-action type of the Baidu face SDK (com.baidu.idl.face.platform), a
// licensed SDK that no registry here serves. Written from this app's callers.
package com.baidu.idl.face.platform;

/** An action the customer is asked to make to show a live face (the app asks for a blink). */
public enum LivenessTypeEnum {
    Eye
}
