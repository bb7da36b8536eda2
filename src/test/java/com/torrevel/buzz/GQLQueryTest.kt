/*
 * Round-trips GQLQuery through kotlinx.serialization's default Json and checks that a body missing
 * a field is refused.
 */
package com.torrevel.buzz

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class GQLQueryTest {
    @Test
    fun encodesVariablesAsAJsonStringAndDecodesBack() {
        val query = GQLQuery("""{"id":7}""", "Item", "query Item { item { name } }")
        val json = Json.encodeToString(query)
        // variables stays a string, so its inner quotes are escaped and not nested as a JSON
        // object.
        assertEquals(
            """{"variables":"{\"id\":7}","operationName":"Item","query":"query Item { item { name } }"}""",
            json,
        )
        assertEquals(query, Json.decodeFromString<GQLQuery>(json))
    }

    @Test(expected = SerializationException::class)
    fun refusesABodyThatLacksAField() {
        Json.decodeFromString<GQLQuery>("""{"variables":"{}","operationName":"Item"}""")
    }
}
