package com.torlanix.data.model.newo2o;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of the city and area list request; handed to the store tree page in a Bundle. It lists
 * the cities with stores, each with its areas, and whether there are stores overseas.
 */
public class CityAreaListRoot implements Serializable {

    private ArrayList<City> Data;
    private boolean HasOversea;

    public ArrayList<City> getData() {
        return Data;
    }

    public boolean hasOversea() {
        return HasOversea;
    }

    public static class City implements Serializable {
        private int Id;
        private String Name;
        private ArrayList<Area> Areas;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public ArrayList<Area> getAreas() {
            return Areas;
        }
    }

    public static class Area implements Serializable {
        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
