(ns fail-test
  (:require [clojure.test :refer [deftest is]]))

(deftest fails
  (is (= 3 (+ 1 1))))
