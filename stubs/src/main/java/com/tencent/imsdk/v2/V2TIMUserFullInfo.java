// Stand-in for Tencent IM SDK's V2TIMUserFullInfo: a user's IM profile.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private String nickName, faceUrl, selfSignature;

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }
}
