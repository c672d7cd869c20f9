/*
 * Single shared OAuth API manager, created eagerly and reached only through getInstance. It plugs
 * OauthClientActionService into the parent's action-service hook. It also sets a
 * DefaultTokenBaseService built from the inherited stringCryptoService.
 */
package com.lanralix.oauth.client;

import com.lanralix.common.client.ApiConfig;
import com.lanralix.common.client.action.ClientActionService;
import com.lanralix.token.impl.DefaultTokenBaseService;

public class OauthClientApiManager extends AbstractOauthClientApiManager
{
    private static final OauthClientApiManager thisObj = new OauthClientApiManager();

    /**
     * The private constructor leaves getInstance as the only way to obtain a manager.
     */
    private OauthClientApiManager(){
    }

    public static OauthClientApiManager getInstance()
    {
        return OauthClientApiManager.thisObj;
    }

    @Override
    protected ClientActionService newClientActionService(ApiConfig apiConfig)
    {
        return new OauthClientActionService(apiConfig);
    }

    @Override
    protected void initService()
    {
        // Whatever stringCryptoService holds at the moment initService runs is passed to the token
        // service.
        this.tokenBaseService = new DefaultTokenBaseService(stringCryptoService);
    }

}
