/*
 * Declares one lookup from an application id string to a string.
 */
package com.renrirex.xm.router.provider.appstore;

public interface SchemaProvider {
    String getCustomSchema(String applicationId);
}
