package kd.bos.dataentity.entity;

import java.util.ArrayList;

/**
 * Stand-in for the host platform's list of data rows.
 */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
