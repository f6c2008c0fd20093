package com.tellalor.ticket.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** City lists for the pickers: domestic cities ("cities") and international ones ("intlCities"), rows {cityCnName, city3code}. */
class CityApi {

    static void register(TicketServer s) {
        s.on("/openapi/baseAirport/selectCityList", c -> cityList(s.table("cities")));

        s.on("/webcore/inter/air/queryInterCity", c -> {
            c.user();
            return cityList(s.table("intlCities"));
        });
    }

    /** The CityListInfo shape: groups of {cityList: [...]}. */
    private static JSONArray cityList(JSONArray cities) {
        return new JSONArray().fluentAdd(new JSONObject().fluentPut("cityList", cities));
    }
}
