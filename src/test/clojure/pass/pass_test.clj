(ns pass-test
  (:require [clojure.test :refer [deftest is]]))

(deftest passes
  (is (= 2 (+ 1 1))))
