package com.belvetec.ang.dto.entities

/** Where the WebDAV backups go: the server's URL, the account, and the folder on the server. */
data class WebDavConfig(
    val url: String = "",
    val username: String = "",
    val password: String = "",
    val remoteBasePath: String = "",
    val timeoutSeconds: Long = 30L,
)
