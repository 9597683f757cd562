// Stand-in for the Mapbox common library (com.mapbox.common), which the registry does not serve:
// the HTTP service of the map and its interceptor. The stand-in map fetches nothing, so the
// interceptor that the program installs is kept and never called.
package com.mapbox.common

class HttpRequest private constructor(val url: String, val headers: HashMap<String, String>, private val timeout: Long) {
    fun toBuilder(): Builder = Builder(url).headers(headers).timeout(timeout)

    class Builder(private val url: String) {
        private var headers = HashMap<String, String>()
        private var timeout = 0L

        fun headers(headers: HashMap<String, String>) = apply { this.headers = HashMap(headers) }

        fun timeout(timeout: Long) = apply { this.timeout = timeout }

        fun build() = HttpRequest(url, headers, timeout)
    }
}

class HttpResponse

class HttpRequestOrResponse private constructor(internal val request: HttpRequest?, internal val response: HttpResponse?) {
    constructor(request: HttpRequest) : this(request, null)
    constructor(response: HttpResponse) : this(null, response)
}

fun interface HttpServiceInterceptorRequestContinuation {
    fun run(requestOrResponse: HttpRequestOrResponse)
}

fun interface HttpServiceInterceptorResponseContinuation {
    fun run(response: HttpResponse)
}

interface HttpServiceInterceptorInterface {
    fun onRequest(request: HttpRequest, continuation: HttpServiceInterceptorRequestContinuation)

    fun onResponse(response: HttpResponse, continuation: HttpServiceInterceptorResponseContinuation)
}

object HttpServiceFactory {
    private var interceptor: HttpServiceInterceptorInterface? = null

    @JvmStatic
    fun setHttpServiceInterceptor(interceptor: HttpServiceInterceptorInterface?) {
        this.interceptor = interceptor
    }
}
