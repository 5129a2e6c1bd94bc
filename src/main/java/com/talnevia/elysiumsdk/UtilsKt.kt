/*
 * Decrypts Base64 text laid out as a 12-byte nonce followed by AES-GCM ciphertext with its 128-bit
 * tag, and returns the UTF-8 plaintext. Null or empty input returns an empty string, and any
 * decode, key or authentication failure is caught and returned as an error message string.
 */
package com.talnevia.elysiumsdk

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

fun desencriptarTexto(textoEncriptadoB64: String?): String {
    if (textoEncriptadoB64.isNullOrEmpty()) return ""

    return try {
        val encryptedData = Base64.decode(textoEncriptadoB64, Base64.DEFAULT)
        val passwordString = "AES_KEY_BASE64_PLACEHOLDER"
        
        // Preparar clave: se ajusta a 32 bytes
        val keyBytes = Base64.decode(passwordString, Base64.DEFAULT)
        // copyOf zero-pads a shorter key or truncates a longer one to exactly 32 bytes, giving an
        // AES-256 key.
        val finalKey = keyBytes.copyOf(32) // 32 bytes

        val secretKey = SecretKeySpec(finalKey, "AES")

        // Extraer IV y texto cifrado
        val nonce = encryptedData.copyOfRange(0, 12)
        val ciphertext = encryptedData.copyOfRange(12, encryptedData.size)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val gcmSpec = GCMParameterSpec(128, nonce)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmSpec)

        val plaintextBytes = cipher.doFinal(ciphertext)
        String(plaintextBytes, Charsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        "Error: No se pudo desencriptar (${e.message})"
    }
}
