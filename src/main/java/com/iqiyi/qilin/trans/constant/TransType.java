/*
 * Holds the trans type that cloud-config fetches report under in their stats.
 */
package com.iqiyi.qilin.trans.constant;

public class TransType {
    public static final String TRANS_TYPE_CLOUD_CONF = "cloud_conf";
}
