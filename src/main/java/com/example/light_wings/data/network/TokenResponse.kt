package com.example.light_wings.data.network

// Data class to parse the token response from the FAA's auth server
data class TokenResponse(
    val access_token: String,
    val token_type: String,
    val expires_in: Int,
    val scope: String
)
