/*
 * Serializable holder for a GraphQL request's variables, operation name and query text.
 */
package com.torrevel.buzz

import kotlinx.serialization.Serializable

@Serializable
internal data class GQLQuery(
    val variables: String,
    val operationName: String,
    val query: String,
)
