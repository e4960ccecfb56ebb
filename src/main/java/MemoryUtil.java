final class MemoryUtil {

    //Frees what it can before the images load
    static void freeMemory() {
        System.gc();
    }
}
