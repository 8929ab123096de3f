package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.List;

/**
 * A describe filter: a name and the values it matches.
 */
public class Filter {
    private final String name;
    private final List<String> values;

    /**
     * The list is kept by reference.
     */
    public Filter(String name, List<String> values) {
        this.name = name;
        this.values = values;
    }

    public Filter(String name, String value) {
        this.name = name;
        this.values = new ArrayList<String>();
        this.values.add(value);
    }

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }
}
