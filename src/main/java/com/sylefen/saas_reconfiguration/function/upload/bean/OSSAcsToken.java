/*
 * Upload credentials from the server: temporary keys and security token, the endpoint, bucket and
 * object key to write to, and the resulting file and CDN addresses.
 */
package com.sylefen.saas_reconfiguration.function.upload.bean;

/**
 * OSS上传凭证：临时密钥、上传位置和上传后的地址
 * After the upload cdnUrl is used when it is not empty, else url.
 */
public class OSSAcsToken {

    /**
     * accessKeyId, accessKeySecret and securityToken together make up the temporary credentials
     * for the upload.
     */
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String endPoint;
    public String bucket;
    /**
     * The object name the file is uploaded under in the bucket.
     */
    public String key;// 上传对象名
    public String url;// 文件地址
    public String cdnUrl;// CDN地址

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getKey() {
        return key;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getUrl() {
        return url;
    }
}
