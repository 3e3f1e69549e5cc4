package com.test.sdk.appserver;

/** The request for an access token; SimpleGame only holds a field of this type. */
public class TokenInfoTask {
}
