package network.interceptor

import app.logs.InterceptorResult

/**
 * Contract to allow intercept requests and responses.
 */

interface Interceptor2 {

     /**
      * Read the input from chain.interceptorRequest and call chain.proceed to continue.
      */
     fun intercept(chain: Chain): InterceptorResult
}
