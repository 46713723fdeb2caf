/*
 * Holds two public strings set in the constructor and read through getFirst and getSecond.
 */
package game.map.event;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second){
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
