package com.belvetec.ang.dto

import com.google.gson.annotations.SerializedName

/** The release that app-latest.json describes: its tag (the version), notes and APKs. */
data class GitHubRelease(
    @SerializedName("tag_name") val tagName: String = "",
    val body: String? = null,
    val assets: List<Asset> = emptyList(),
    val prerelease: Boolean = false,
) {
    /** One file of the release: an APK for one ABI and flavour. */
    data class Asset(
        val name: String = "",
        @SerializedName("browser_download_url") val browserDownloadUrl: String? = null,
    )
}
