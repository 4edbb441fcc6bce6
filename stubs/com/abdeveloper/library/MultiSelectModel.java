// Stand-in for Android-Multi-Select-Dialog's MultiSelectModel (the registry does not serve the library).
package com.abdeveloper.library;

public class MultiSelectModel {

    final int id;
    final String name;

    public MultiSelectModel(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
