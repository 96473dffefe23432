package com.renrirex.xm.router.provider;

public interface SchemaProvider {
    /**
     * Maps an application id to its custom schema string.
     */
    String getCustomSchema(String applicationId);
}
