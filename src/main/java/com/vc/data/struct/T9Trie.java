/*
 * Indexes items by the phone-keypad digits of their words and finds every item whose digit
 * sequence starts with a given prefix. addT9Alphabet must run before insert, because insert maps
 * each letter through mKeys and skips letters that have no mapping. search walks the digit path
 * and collects all items below that node into an insertion-ordered set, so an item reached twice
 * appears once.
 */
package com.vc.data.struct;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class T9Trie<T> {

    private static class Node<T> {
        final HashMap<Character, Node<T>> children = new HashMap<>();
        final Set<T> items = new LinkedHashSet<>();
    }

    private final Map<Character, Character> mKeys = new HashMap<>();
    private final Node<T> mRoot = new Node<>();

    public void addT9Alphabet(String alphabet, String separator) {
        // A limit of -1 keeps trailing empty groups, so each group's index stays its digit. The
        // separator is a regular expression.
        String[] groups = alphabet.split(separator, -1);
        // Group i maps to digit i, and groups after the tenth are ignored. For example, "abc def"
        // split on " " maps a, b and c to '0' and d, e and f to '1'.
        for (int i = 0; i < groups.length && i < 10; i++) {
            String group = groups[i].toLowerCase(Locale.ROOT);
            for (int j = 0; j < group.length(); j++) {
                mKeys.put(group.charAt(j), (char) ('0' + i));
            }
        }
    }

    public void insert(String word, T item) {
        Node<T> node = mRoot;
        String lower = word.toLowerCase(Locale.ROOT);
        for (int i = 0; i < lower.length(); i++) {
            // Characters with no mapping are skipped, so a word with no mapped letters is stored
            // at the root.
            Character digit = mKeys.get(lower.charAt(i));
            if (digit == null) {
                continue;
            }
            Node<T> child = node.children.get(digit);
            if (child == null) {
                child = new Node<>();
                node.children.put(digit, child);
            }
            node = child;
        }
        node.items.add(item);
    }

    public Set<T> search(String digits) {
        Set<T> result = new LinkedHashSet<>();
        Node<T> node = mRoot;
        for (int i = 0; i < digits.length(); i++) {
            // An empty digit string stays at the root and so returns every item.
            node = node.children.get(digits.charAt(i));
            if (node == null) {
                return result;
            }
        }
        collect(node, result);
        return result;
    }

    private void collect(Node<T> node, Set<T> result) {
        result.addAll(node.items);
        for (Node<T> child : node.children.values()) {
            collect(child, result);
        }
    }
}
