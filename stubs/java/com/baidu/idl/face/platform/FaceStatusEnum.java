// Stand-in for the face-capture status type of the Baidu face SDK (com.baidu.idl.face.platform),
// a licensed SDK that no registry here serves. Written from this app's callers.
package com.baidu.idl.face.platform;

/** How a capture by FaceDetectActivity ended. */
public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
