// Stand-in for the maker's commons library, which no registry serves.
package com.obmevan.cattura_commons.interfaces;

public interface IDeletable {

    void delete();
}
