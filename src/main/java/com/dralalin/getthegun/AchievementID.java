/*
 * Translates the game's integer achievement numbers into Play games achievement ID strings. The
 * table is a static map, filled on the first call to getAchievement while it is still empty and
 * reused by every later call. AchievementHelper.unlock passes its number here and hands the
 * returned string to the games API.
 */
package com.dralalin.getthegun;

import java.util.HashMap;
import java.util.Map;

public class AchievementID
{
    /**
     * Shared by all callers; an empty map is the only sign that the table has not been filled yet.
     */
    private static Map<Integer, String> map = new HashMap<Integer, String >();

    public static String getAchievement( Integer id )
    {
        // Filling happens once: after the first call the map holds 51 entries, so its size is
        // never zero again.
        if( map.size() == 0 )
        {
            map.put( 1, "CgkI5brg0eUGEAIQAQ" );
            map.put( 2, "CgkI5brg0eUGEAIQAg" );
            map.put( 3, "CgkI5brg0eUGEAIQAw" );
            map.put( 4, "CgkI5brg0eUGEAIQBA" );
            map.put( 5, "CgkI5brg0eUGEAIQBQ" );
            map.put( 6, "CgkI5brg0eUGEAIQBg" );
            map.put( 7, "CgkI5brg0eUGEAIQBw" );
            map.put( 8, "CgkI5brg0eUGEAIQCA" );
            map.put( 9, "CgkI5brg0eUGEAIQCQ" );
            map.put( 10, "CgkI5brg0eUGEAIQCg" );
            map.put( 11, "CgkI5brg0eUGEAIQCw" );
            map.put( 12, "CgkI5brg0eUGEAIQDA" );
            // Keys are not contiguous: there is no entry for 13, so getAchievement(13) returns
            // null, as does any number below 1 or above 52.
            map.put( 14, "CgkI5brg0eUGEAIQDQ" );
            map.put( 15, "CgkI5brg0eUGEAIQDg" );
            map.put( 16, "CgkI5brg0eUGEAIQDw" );
            map.put( 17, "CgkI5brg0eUGEAIQEA" );
            map.put( 18, "CgkI5brg0eUGEAIQEQ" );
            map.put( 19, "CgkI5brg0eUGEAIQEg" );
            map.put( 20, "CgkI5brg0eUGEAIQEw" );
            // Keys 46 to 52 are put in before 21 to 45; insertion order has no effect on a HashMap
            // lookup.
            map.put( 46, "CgkI5brg0eUGEAIQFA" );
            map.put( 47, "CgkI5brg0eUGEAIQFQ" );
            map.put( 48, "CgkI5brg0eUGEAIQFg" );
            map.put( 49, "CgkI5brg0eUGEAIQFw" );
            map.put( 50, "CgkI5brg0eUGEAIQGA" );
            map.put( 51, "CgkI5brg0eUGEAIQGQ" );
            map.put( 52, "CgkI5brg0eUGEAIQGg" );
            map.put( 21, "CgkI5brg0eUGEAIQHA" );
            map.put( 22, "CgkI5brg0eUGEAIQHQ" );
            map.put( 23, "CgkI5brg0eUGEAIQHg" );
            map.put( 24, "CgkI5brg0eUGEAIQHw" );
            map.put( 25, "CgkI5brg0eUGEAIQIA" );
            map.put( 26, "CgkI5brg0eUGEAIQIQ" );
            map.put( 27, "CgkI5brg0eUGEAIQIg" );
            map.put( 28, "CgkI5brg0eUGEAIQIw" );
            map.put( 29, "CgkI5brg0eUGEAIQJA" );
            map.put( 30, "CgkI5brg0eUGEAIQJQ" );
            map.put( 31, "CgkI5brg0eUGEAIQJg" );
            map.put( 32, "CgkI5brg0eUGEAIQJw" );
            map.put( 33, "CgkI5brg0eUGEAIQKA" );
            map.put( 34, "CgkI5brg0eUGEAIQKQ" );
            map.put( 35, "CgkI5brg0eUGEAIQKg" );
            map.put( 36, "CgkI5brg0eUGEAIQKw" );
            map.put( 37, "CgkI5brg0eUGEAIQLA" );
            map.put( 38, "CgkI5brg0eUGEAIQLQ" );
            map.put( 39, "CgkI5brg0eUGEAIQLg" );
            map.put( 40, "CgkI5brg0eUGEAIQLw" );
            map.put( 41, "CgkI5brg0eUGEAIQMA" );
            map.put( 42, "CgkI5brg0eUGEAIQMQ" );
            map.put( 43, "CgkI5brg0eUGEAIQMg" );
            map.put( 44, "CgkI5brg0eUGEAIQMw" );
            map.put( 45, "CgkI5brg0eUGEAIQNA" );
        }

        // The Integer key is looked up by value; a null id returns null here rather than throwing.
        return map.get( id );
    }
}
