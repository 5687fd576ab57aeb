/*
 * An empty body type with no fields, sent by ChatApi.createToken.
 */
package app.network.model

class TokenRequest
