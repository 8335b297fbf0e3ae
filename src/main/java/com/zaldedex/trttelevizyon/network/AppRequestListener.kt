/*
 * Receives either a successful Retrofit response or error text, with a flag (false by default)
 * that marks text taken from an error body.
 */
package com.zaldedex.trttelevizyon.network

import retrofit2.Response

interface AppRequestListener<T> {

    fun onSuccess(response: Response<T>)

    fun onError(errorResponse: String?, isErrorBody: Boolean = false)

}
