/*
 * Lets license key requests pass through an optional ByteTransformer around the HTTP exchange that
 * HttpMediaDrmCallback performs: the request payload is wrapped before it is sent and the license
 * response is unwrapped before it is returned. With no transformer set, requests and responses
 * pass through unchanged. preprocessDataSource passes the given bytes to the data source only when
 * it is a DrmDataSource.
 */
package com.bitmovin.player.drm;

import com.bitmovin.player.datasource.DrmDataSource;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Arrays;
import java.util.UUID;

public class DrmLicenseCallback extends HttpMediaDrmCallback {
    /**
     * Null until setTransformer is called, and null means no wrapping or unwrapping; it is read
     * twice in each executeKeyRequest call.
     */
    private DrmLicenseCallback.ByteTransformer transformer;

    public DrmLicenseCallback(String defaultUrl, HttpDataSource.Factory httpDataSourceFactory) {
        super(defaultUrl, httpDataSourceFactory);
    }

    /**
     * Passing null turns the transformation off; the value set here applies from the next key
     * request on.
     */
    public void setTransformer(DrmLicenseCallback.ByteTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        if(transformer != null) {
            byte[] originalData = request.getData();
            byte[] wrapped = transformer.wrapRequest(originalData);
            // Only create new KeyRequest if we actually got new data, otherwise it will be the
            // same instance so we can save creation of object here
            if(!Arrays.equals(wrapped, originalData)) {
                // Only the payload is replaced; the license server URL, request type and init data
                // are copied from the original request.
                request = new ExoMediaDrm.KeyRequest(wrapped, request.getLicenseServerUrl(), request.getRequestType(), request.getInitData());
            }
        }
        // The superclass sends the possibly wrapped request and returns the raw license response.
        byte[] response = super.executeKeyRequest(uuid, request);
        if(transformer != null){
            return transformer.unwrapResponse(response);
        }
        return response;
    }

    /**
     * wrapRequest gets each outgoing key request payload and unwrapResponse each license response;
     * returning an array with equal content from wrapRequest keeps the original request object.
     */
    public interface ByteTransformer {
        byte[] wrapRequest(byte[] requestData);
        byte[] unwrapResponse(byte[] responseData);
    }

    @Override
    protected void preprocessDataSource(DataSource source, byte[] data) {
        // Any other data source type is left untouched and does not receive the bytes.
        if(source instanceof DrmDataSource) {
            ((DrmDataSource)source).setData(data);
        }
    }
}
