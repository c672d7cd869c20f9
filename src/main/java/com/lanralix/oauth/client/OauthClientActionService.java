/*
 * Concrete OAuth action service that adds nothing to its abstract parent.
 */
package com.lanralix.oauth.client;

import com.lanralix.common.client.ApiConfig;

public class OauthClientActionService extends AbstractOauthClientActionService
{
    public OauthClientActionService(ApiConfig apiConfig)
    {
        super(apiConfig);
    }
}
