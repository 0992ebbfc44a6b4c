(ns com.dorsavik.rdt.runner
  (:require [clojure.string :as str]
            [clojure.test :as test]))

(defn- load-tests
  "Loads every *_test.clj file under dirs; returns the namespaces their ns forms name."
  [dirs]
  (for [dir dirs
        f (file-seq (java.io.File. dir))
        :when (str/ends-with? (.getName f) "_test.clj")]
    (do (load-file (.getPath f))
        (second (read-string (slurp f))))))

(defn -main [& args]
  (let [dirs (or args ["test"])
        nss (doall (load-tests dirs))]
    (if (empty? nss)
      (do (println "No tests found in" (str/join " " dirs))
          (System/exit 1))
      (let [{:keys [fail error]} (apply test/run-tests nss)]
        (System/exit (if (zero? (+ fail error)) 0 1))))))
