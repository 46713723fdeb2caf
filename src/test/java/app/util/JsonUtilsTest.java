/*
 * Checks how JsonUtils parses arrays, objects and beans, and what it gives back for input that
 * does not parse: an empty list, an empty JSONObject, null from fromJson, or an empty bean from
 * fromJsonOrEmpty.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** JsonUtils turns the server's result JSON into beans; broken JSON must not reach the screens. */
public class JsonUtilsTest {

    /**
     * The fields have no setters, so parsing fills them directly, and a key the JSON leaves out
     * keeps the field default, as with the second item's size of 0.
     */
    public static class Item {
        String name;
        int size;
    }

    @Test
    public void parsesArraysAndObjects() {
        List<Item> items = JsonUtils.parseArray("[{\"name\":\"a\",\"size\":2},{\"name\":\"b\"}]", Item[].class);
        assertEquals(2, items.size());
        assertEquals("a", items.get(0).name);
        assertEquals(2, items.get(0).size);
        assertEquals("b", items.get(1).name);
        assertEquals(1, JsonUtils.parseObject("{\"k\":1}").optInt("k"));
    }

    @Test
    public void badJsonGivesEmptyResultsOrNull() {
        assertTrue(JsonUtils.parseArray("{not json", Item[].class).isEmpty());
        assertEquals(0, JsonUtils.parseObject("oops").length());
        assertNull(JsonUtils.fromJson("[1,", Item.class));
        // Even the JSON literal null gives a new Item with default fields here rather than null.
        Item empty = JsonUtils.fromJsonOrEmpty("null", Item.class);
        assertNull(empty.name);
        assertEquals(0, JsonUtils.fromJsonOrEmpty("{\"size\":", Item.class).size);
    }
}
