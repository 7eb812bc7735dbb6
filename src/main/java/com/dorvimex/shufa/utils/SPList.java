/*
 * Lets a string list be stored as one preferences string. The list is Java-serialised as an
 * ArrayList and Base64-encoded, and String2SceneList reverses both steps.
 */
package com.dorvimex.shufa.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of strings into one text for preferences and back (Java serialisation + Base64).
 */
public class SPList {

    public static String SceneList2String(List<String> sceneList) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        try {
            // Copying into an ArrayList serialises any List implementation as one known class; a
            // null list throws NullPointerException here.
            out.writeObject(new ArrayList<>(sceneList));
        } finally {
            out.close();
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    @SuppressWarnings("unchecked")
    public static List<String> String2SceneList(String sceneListString)
            throws IOException, ClassNotFoundException {
        byte[] data = Base64.decode(sceneListString, Base64.DEFAULT);
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            // The cast is unchecked, so element types are not verified here; a non-string element
            // only fails later, where it is read.
            return (List<String>) in.readObject();
        } finally {
            in.close();
        }
    }
}
