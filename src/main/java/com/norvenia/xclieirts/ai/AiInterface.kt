package com.norvenia.xclieirts.ai

/** Callbacks of the AI services; both run on the main thread. */
interface AiInterface {
    interface ListenerInterface {
        /** The service's answer, e.g. the review conclusion ("合规" passes). */
        fun onSucceed(data: String?)

        fun onError(code: Int, data: String?)
    }
}
